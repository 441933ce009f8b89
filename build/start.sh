#!/bin/bash
# Starts the app as README describes: the backend stand-in on 127.0.0.1, then the launcher activity under
# Robolectric until its next screen shows (printed, screenshot in target/start-screen.png).
set -e
cd "$(dirname "$0")/.."
port=${PORT:-18080}
mvn -q -B -f stubs/server/pom.xml compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp stubs/server/target/classes:$(cat stubs/server/target/classpath.txt) cn.cyroria.hdg.server.Server $port --version-file target/server-version.txt &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for i in $(seq 60); do (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.5; done
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test
java -Djava.library.path=target/native -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port \
	-Drobolectric.usePreinstrumentedJars=false \
	-cp target/test-classes:target/classes:$(cat target/test-classpath.txt) cn.cyroria.hdg.StartApp
