#!/usr/bin/env bash
# Builds stubs/ and the plugin, puts the plugin in server/plugins/ and starts the stand-in server
# there, reading console lines from standard input.
set -e
cd "$(dirname "$0")/.."
mvn -B -ntp -q -f stubs/pom.xml install
mvn -B -ntp -q package -DskipTests
mkdir -p server/plugins
cp target/EssentialsKitEdit.jar server/plugins/
cd server
java -jar ../stubs/target/standin-server.jar
