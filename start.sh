#!/bin/sh
# The start command (README "Start"): builds, then runs the launcher com.wellatra.rccar.Start (src/test/java) with the
# test class path and the tests' JVM settings; the launcher starts the backend stand-in and reads the taps from stdin.
# Arguments go to Maven (e.g. -o, -Dbackend.ip=127.0.0.2).
cd "$(dirname "$0")" || exit 1
mvn -B -q test-compile dependency:build-classpath -DincludeScope=test -Dmdep.outputFile=target/start.cp "$@" </dev/null || exit 1
ip=$(sed -n 2p target/backend/hosts | cut -d' ' -f1)
exec java --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dbackend.ip="$ip" -Djdk.net.hosts.file=target/backend/hosts \
  -Djavax.net.ssl.trustStore=target/backend/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -Djavax.net.ssl.trustStoreType=PKCS12 -cp "target/test-classes:target/classes:$(cat target/start.cp)" com.wellatra.rccar.Start
