#!/bin/bash
# The stand-in server's setting: a hosts file that points the maker's host names at this machine, and a
# self-signed certificate for them (made once per build tree, not committed) that the test JVM trusts.
set -e
cd "$(dirname "$0")/.."
T=target/standin
HOSTS="opensdk.example player.example usercenter.example hps.example reguser.example notice.example www.service.example"
mkdir -p $T
printf '127.0.0.1 localhost %s\n' "$HOSTS" > $T/hosts
if [ ! -f $T/trust.p12 ]; then
  rm -f $T/server.p12
  san=$(printf 'dns:%s,' $HOSTS)
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext "SAN=${san%,}" -keystore $T/server.p12 -storetype PKCS12 -storepass standin -keypass standin
  keytool -exportcert -alias standin -keystore $T/server.p12 -storepass standin -file $T/server.cer
  keytool -importcert -noprompt -alias standin -file $T/server.cer -keystore $T/trust.p12 \
    -storetype PKCS12 -storepass standin
fi
