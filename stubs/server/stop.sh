#!/usr/bin/env bash
# Stops the backend stand-in started by start.sh (the pid in build/server.pid).
cd "$(dirname "$0")"
[ -f build/server.pid ] || exit 0
kill "$(cat build/server.pid)" 2>/dev/null || true
rm -f build/server.pid
