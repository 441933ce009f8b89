#!/bin/bash
# Builds the app and runs its tests against the backend stand-in, started first on 127.0.0.1:18080.
set -e
cd "$(dirname "$0")/.."
bash build/server.sh 18080 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for i in $(seq 120); do (echo > /dev/tcp/127.0.0.1/18080) 2>/dev/null && break; sleep 0.5; done
mvn -B test
