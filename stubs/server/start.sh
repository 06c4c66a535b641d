#!/usr/bin/env bash
# Starts the backend stand-in (stubs/server) in the background on a free port on 127.0.0.1.
# Compiles src/ into build/classes with javac, prints only the port on stdout and writes the pid to
# build/server.pid (stop.sh stops it); requests and answers are logged to build/server.log.
set -euo pipefail
cd "$(dirname "$0")"
./stop.sh >/dev/null 2>&1 || true
mkdir -p build/classes
javac -nowarn -d build/classes $(find src -name '*.java') >build/javac.log 2>&1 || { cat build/javac.log >&2; exit 1; }
rm -f build/server.out
nohup java -Djava.awt.headless=true -cp build/classes standin.Server 0 data/data.json >build/server.out 2>build/server.log &
echo $! >build/server.pid
for _ in $(seq 1 150); do
  if [ -s build/server.out ]; then head -1 build/server.out; exit 0; fi
  if ! kill -0 "$(cat build/server.pid)" 2>/dev/null; then cat build/server.log >&2; exit 1; fi
  sleep 0.1
done
echo "server did not start" >&2; exit 1
