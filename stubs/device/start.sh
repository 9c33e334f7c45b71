#!/usr/bin/env bash
# Builds the app and starts it on the Robolectric phone against the backend stand-in.
# Reads one action a line from standard input (see README). An argument runs another class
# of stubs/device instead (device.DialogExample: the dialog module's example).
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt)" org.junit.runner.JUnitCore "${1:-device.Start}"
