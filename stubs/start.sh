#!/usr/bin/env bash
# Builds stubs/ and the plugin, puts the plugin in server/plugins/ and starts the stand-in server
# there, reading console lines from standard input. The stand-in version feed is served meanwhile
# at the plugin's default update-url.
set -e
cd "$(dirname "$0")/.."
mvn -B -ntp -q -f stubs/pom.xml install
mvn -B -ntp -q package -DskipTests
mkdir -p server/plugins
cp target/EssentialsKitEdit.jar server/plugins/
python3 -m http.server 8080 --bind 127.0.0.1 --directory stubs/feed >/dev/null 2>&1 &
trap "kill $!" EXIT
cd server
java -jar ../stubs/target/standin-server.jar
