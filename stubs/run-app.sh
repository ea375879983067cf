#!/usr/bin/env bash
# Starts the content server stand-in (stubs/server) on 127.0.0.1, runs the app under Robolectric
# (host.AppLauncher: pictures of its screens in target/screens/), then stops the server.
# Usage: bash stubs/run-app.sh [PORT]   (a free port when none is given)
set -euo pipefail
cd "$(dirname "$0")/.."
log=$(mktemp)
java stubs/server/ContentServer.java "${1:-0}" stubs/server/data > "$log" &
pid=$!
trap 'kill $pid 2>/dev/null; rm -f "$log"' EXIT
until grep -q '^port ' "$log"; do kill -0 $pid; sleep 0.2; done
port=$(awk '/^port /{print $2; exit}' "$log")
echo "content server on http://127.0.0.1:$port"
mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dapp.server="http://127.0.0.1:$port"
