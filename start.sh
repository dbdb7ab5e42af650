#!/bin/bash
# Starts the stand-in server of stubs/ and then Mokbee Maps in MicroEmulator's window (see README.md).
set -e
cd "$(dirname "$0")"
[ -n "$NOBUILD" ] || mvn -q -B -DskipTests package
W=target/stubs-work
mkdir -p $W/sms-inbox
[ -f $W/gps.txt ] || cp stubs/data/gps.txt $W/gps.txt
rm -f $W/server.out
java -cp target/mokbee-maps-stubs.jar stubs.server.StandInServer 0 $W stubs/data > $W/server.out &
trap "kill $!" EXIT
until grep -q '^PORT' $W/server.out 2>/dev/null; do sleep 0.2; done
P=$(sed -n 's/^PORT //p' $W/server.out)
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$P -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=$P \
  -Djavax.net.ssl.trustStore=stubs/data/truststore.jks -Djavax.net.ssl.trustStorePassword=changeit \
  -Dmokbee.gps.file=$W/gps.txt -Dmokbee.sms.outbox=$W/sms-outbox.txt -Dmokbee.sms.inbox=$W/sms-inbox \
  -cp "target/lib/*:target/mokbee-maps-stubs.jar" stubs.Launcher \
  --device org/microemu/device/large/device.xml --impl org.microemu.cldc.file.FileSystem target/mokbee-maps.jad
