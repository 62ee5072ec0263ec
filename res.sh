#!/bin/bash
# Unpacks the AAR and apklib dependencies (copied to target/aar-files by maven-dependency-plugin): AAR classes go
# into target/classes, apklib sources into target/lib-src, their resources are merged with src/main/res; Cordova's
# old framework comes as Java sources from the npm package cordova-android@3.7.2; then aapt makes R and the
# resource apk.
set -e
T=target; rm -rf $T/aar $T/merged-res; mkdir -p $T/aar $T/merged-res $T/classes $T/generated-sources/r $T/lib-src
for f in $T/aar-files/*.aar $T/aar-files/*.apklib; do
  n=$(basename ${f%.*}); mkdir -p $T/aar/$n; unzip -qo $f -d $T/aar/$n
  [ -f $T/aar/$n/classes.jar ] && unzip -qo $T/aar/$n/classes.jar -d $T/classes
  [ -d $T/aar/$n/src ] && cp -r $T/aar/$n/src/. $T/lib-src/
  case $n in androidx.*) continue;; esac   # androidx classes only: their resources clash with the support library's
  [ -d $T/aar/$n/res ] || continue
  (cd $T/aar/$n/res && find . -type f) | while read p; do
    d=$(dirname $p); case $d in ./values*) o=$T/merged-res/$d/${n}_$(basename $p);; *) o=$T/merged-res/$p;; esac
    mkdir -p $(dirname $o); [ -e $o ] || cp $T/aar/$n/res/$p $o
  done
done
if [ ! -d $T/cordova/package ]; then
  mkdir -p $T/cordova && (cd $T/cordova && npm pack --silent cordova-android@3.7.2 >/dev/null && tar xzf cordova-android-3.7.2.tgz)
fi
cp -r $T/cordova/package/framework/src/. $T/lib-src/
cp -r src/main/res/. $T/merged-res/
pk=$(for m in $T/aar/*/AndroidManifest.xml; do case $m in */androidx.*) continue;; esac; sed -n 's/.*package="\([^"]*\)".*/\1/p' $m; done | sort -u | paste -sd:)
assets=; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/merged-res $assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $pk
