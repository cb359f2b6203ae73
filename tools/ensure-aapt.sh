#!/bin/bash
# Installs Debian's aapt and the API 29 framework resources that the build links against, where missing.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    sudo=$([ "$(id -u)" = 0 ] || echo sudo)
    $sudo apt-get update
    $sudo apt-get install -y aapt android-framework-res
fi
