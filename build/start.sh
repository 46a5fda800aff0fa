#!/usr/bin/env bash
# The start: launches the app as the launcher does, under Robolectric (the phone) with the stand-in
# game server, and prints the screen then on top: the activity's class name and its visible texts
# in order. Arguments go to Maven (e.g. -o when the dependencies are already downloaded).
set -euo pipefail
cd "$(dirname "$0")/.."
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/java-17-openjdk-* | head -1)}
log=$(mktemp)
if ! mvn -B -q test -Dtest=Phone "$@" >"$log" 2>&1; then
  cat "$log"
  exit 1
fi
cat target/screen.txt
