#!/usr/bin/env bash
# Lists the source files (relative to src/main/java) that the compilers name in errors in a Maven log.
# Usage: bash build/failing-files.sh build.log
grep -E '^\[ERROR\] .*(file://)?/.*\.(kt|java)' "$1" \
  | sed -E 's#^\[ERROR\] (e: )?(file://)?##; s#(\.kt|\.java)[:\[].*#\1#' \
  | sed -E 's#.*/filtered-src/main/##; s#.*/src/main/java/##' | sort -u
