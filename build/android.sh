#!/usr/bin/env bash
# generate-sources step of the Maven build: unpack the AARs' classes onto the class paths, make R with
# Debian's aapt from src/main/res plus the AARs' res, and write Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
exec python3 build/android.py
