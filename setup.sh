#!/usr/bin/env bash
# Debian's aapt + the Android 10 (API 29) framework-res.apk it links against, and unzip.
# Run by android-build.sh on every build; does nothing once they are installed (needs root the first time).
set -euo pipefail
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null ||
   [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
