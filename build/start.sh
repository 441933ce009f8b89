#!/bin/bash
# Starts the app as README describes: the backend stand-in on 127.0.0.1, then the launcher activity under
# Robolectric until its next screen shows (printed, screenshot in target/start-screen.png).
set -e
cd "$(dirname "$0")/.."
port=${PORT:-18080}
bash build/server.sh $port &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for i in $(seq 120); do (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.5; done
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test
java -Djava.library.path=target/native -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port \
	-Drobolectric.usePreinstrumentedJars=false \
	-cp target/test-classes:target/classes:$(cat target/test-classpath.txt) cn.cyroria.hdg.StartApp
