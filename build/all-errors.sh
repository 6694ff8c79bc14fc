#!/bin/bash
# Builds with every source in (empty exclusion lists) and prints the compilers' errors of the files whose
# path (under src/main/java) matches one of the given regexes (all files when none). Kotlin reports every
# file's own errors at once; javac runs only once Kotlin passes. Usage: bash build/all-errors.sh [REGEX ...]
cd "$(dirname "$0")/.."
rm -rf target/classes target/test-classes target/stamps
mkdir -p target/none && for f in build/excluded/*.txt; do : > target/none/$(basename "$f"); done
# at most 3 such builds at once on this machine (one shared Kotlin daemon of 12 GB serves them)
exec 9>/tmp/all-errors.$(( $$ % 3 )).lock; flock 9
MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g} -Dkotlin.daemon.jvm.options=-Xmx12g" mvn -B -o -DskipTests -Dexcluded.dir="$PWD/target/none" test-compile > target/all-errors.log 2>&1
pat=$(IFS='|'; echo "${*:-.}")
grep '^\[ERROR\].*filtered-src/main/' target/all-errors.log | sed 's/.*filtered-src\/main\///' | sort -u | grep -E "^($pat)"
rm -rf target/classes target/test-classes target/stamps
