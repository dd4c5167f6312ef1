#!/bin/sh
# Debian packages the build needs: aapt with the framework resources it links against, and unzip.
set -e
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] && command -v unzip >/dev/null && exit 0
apt-get update -q
apt-get install -y -q aapt android-framework-res unzip
