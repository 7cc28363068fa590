#!/usr/bin/env bash
# Builds the plug-in, lays out an Equinox runtime from the resolved bundles and starts the console
# stand-in's workbench with it.   bash run.sh          start the console
#                                 bash run.sh test     build, run every test (Surefire, then the
#                                                      jobs' tests inside the workbench)
set -euo pipefail
cd "$(dirname "$0")"
here=$(pwd)
rt=target/runtime

if [ "${1:-}" = test ]; then
  mvn -q package
elif [ ! -f target/bundles/.built ] || [ -n "$(find src stubs plugin.xml pom.xml META-INF -newer target/bundles/.built -print -quit)" ]; then
  mvn -q -Dmaven.test.skip=true package
fi
touch target/bundles/.built

# e4 CSS needs batik as one OSGi bundle: merge the plain jars and export every package in them
batik=$rt/org.apache.batik.css_1.19.0.jar
if [ ! -f "$batik" ]; then
  rm -rf $rt && mkdir -p $rt/batik
  (cd $rt/batik && for j in "$here"/target/bundles/{batik-*,xmlgraphics-commons-*,xml-apis-ext-*}.jar; do jar xf "$j"; done
   rm -rf META-INF
   { echo "Bundle-ManifestVersion: 2"; echo "Bundle-SymbolicName: org.apache.batik.css"
     echo "Bundle-Version: 1.19.0"; echo "Export-Package: org.w3c.css.sac;version=1.3.0"
     find . -name '*.class' -printf '%h\n' | sort -u | sed 's#^\./##; s#/#.#g' | grep -vx org.w3c.css.sac \
       | sed 's/^/ ,/; s/$/;version=1.19.0/'; } > ../batik.mf
   jar cfm ../$(basename "$batik") ../batik.mf .)
  rm -rf $rt/batik
fi

bundles=$(ls target/bundles/*.jar | grep -v -E '/(batik-|xmlgraphics-commons|xml-apis-ext|animal-sniffer|org\.eclipse\.osgi-3|org\.eclipse\.equinox\.launcher|osgi\.annotation)')
bundles="$bundles $batik target/com.cisco.scasbb.client.ui.policy_contribution-1.0.0.jar"
app=com.cisco.scasbb.client.ui.policy_contribution.console
ws=$rt/workspace
if [ "${1:-}" = test ]; then
  (cd target/test-classes && jar cfm ../tests.jar ../../src/test/resources/META-INF/MANIFEST.MF .)
  bundles="$bundles target/tests.jar"
  export REPORTER_PREFS=$here/$rt/reporter.prefs
  ws=$rt/test-workspace
  rm -rf "$REPORTER_PREFS" $ws
  app=com.cisco.scasbb.client.ui.policy_contribution.tests
fi

mkdir -p $rt/config
{ printf 'osgi.bundles='
  for b in $bundles; do
    case "$b" in
      *org.apache.felix.scr-*|*org.eclipse.equinox.common-*) s='@2:start' ;;
      *org.eclipse.core.runtime-*|*org.eclipse.equinox.event-*) s='@start' ;;
      *) s='' ;;
    esac
    printf 'reference\\:file\\:%s%s,' "$here/$b" "$s"
  done
  echo; echo "osgi.bundles.defaultStartLevel=4"; echo "eclipse.application=$app"
} > $rt/config/config.ini

if [ -z "${DISPLAY:-}" ]; then
  Xvfb :91 -screen 0 1280x1024x24 >/dev/null 2>&1 & xvfb=$!
  trap 'kill $xvfb' EXIT
  export DISPLAY=:91
  sleep 1
fi
java -Dosgi.framework=file:$(ls $here/target/bundles/org.eclipse.osgi-3*.jar) -Dosgi.configuration.area=$here/$rt/config -Dosgi.instance.area=$here/$ws \
  -Ddevice.standin.settings="${DEVICE_STANDIN_SETTINGS:-$here/stubs/device-standin.properties}" \
  -Dconsole.sites="${CONSOLE_SITES:-$here/stubs/sites.txt}" \
  -Dconsole.devices="${CONSOLE_DEVICES:-$here/stubs/devices.txt}" \
  -Dreporter.prefs="${REPORTER_PREFS:-$HOME/.policy_contribution/reporter.prefs}" \
  -jar target/bundles/org.eclipse.equinox.launcher-*.jar -consoleLog -clean
