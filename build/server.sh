#!/bin/bash
# Builds the backend stand-in (stubs/server) and runs it on 127.0.0.1, port $1 (18080 by default), in the
# foreground; its version record is read from target/server-version.txt when that file exists.
set -e
cd "$(dirname "$0")/.."
mvn -q -B -f stubs/server/pom.xml compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp stubs/server/target/classes:$(cat stubs/server/target/classpath.txt) cn.cyroria.hdg.server.Server ${1:-18080} --version-file target/server-version.txt
