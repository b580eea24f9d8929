#!/bin/sh
# Backend stand-in: writes the hosts file and the TLS stores that the test JVM reads at start (run by the build).
# usage: setup.sh <out dir> <java.home> <loopback address the stand-in listens on>
set -e  # a failing keytool step stops the build; its output is in <out dir>/keytool.log
out=$1
mkdir -p "$out"
names="api.server.example chat.example rccar.example share.example media.example video.example agreement.example api.jdl.com"
printf '127.0.0.1 localhost %s\n%s %s\n' "$(hostname)" "$3" "$names" > "$out/hosts"
# made once per list of names (a name added makes them again)
[ -f "$out/truststore.p12" ] && [ "$(cat "$out/names" 2>/dev/null)" = "$names" ] && exit 0
san=$(for n in localhost $names; do printf 'dns:%s,' "$n"; done)ip:127.0.0.1
rm -f "$out/server.p12" "$out/truststore.tmp"
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.server.example \
  -ext "SAN=$san" -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >>"$out/keytool.log" 2>&1
keytool -exportcert -rfc -alias backend -keystore "$out/server.p12" -storepass changeit -file "$out/server.pem" >>"$out/keytool.log" 2>&1
keytool -importkeystore -noprompt -srckeystore "$2/lib/security/cacerts" -srcstorepass changeit \
  -destkeystore "$out/truststore.tmp" -deststoretype PKCS12 -deststorepass changeit >>"$out/keytool.log" 2>&1
keytool -importcert -noprompt -alias backend -file "$out/server.pem" -keystore "$out/truststore.tmp" -storepass changeit >>"$out/keytool.log" 2>&1
mv "$out/truststore.tmp" "$out/truststore.p12"
echo "$names" > "$out/names"
