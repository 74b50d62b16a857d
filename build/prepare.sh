#!/bin/bash
# Prepares the Android parts Maven cannot: unpacks the AARs that the dependency plugin copied to target/aars
# (their classes.jar and libs/*.jar onto the class path, in target/classes), links the app's and the AARs'
# resources with Debian's aapt2 against its API-29 framework-res.apk (R for every package, one set of ids),
# and writes Robolectric's test_config.properties. Runs in generate-sources; relinks only when res/ changed.
set -e
cd "$(dirname "$0")/.."
T=target; B=build; A2=${AAPT2:-aapt2}; FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAN=src/main/AndroidManifest.xml; APPRES=src/main/res
mkdir -p $T/aar $T/aar-classes $T/classes $T/generated-sources/r $T/flat $T/fixedres
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  [ -d "$d" ] && continue
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x "META-INF/*" -d $T/aar-classes >/dev/null 2>&1 || true; done
  if [ -d "$d/res" ]; then
    python3 $B/fixres.py "$d/res" $T/fixedres/$n 2>/dev/null
    "$A2" compile --dir $T/fixedres/$n -o $T/flat/$n.zip
  fi
done
cp -ru $T/aar-classes/. $T/classes/
if [ -z "$(find $APPRES $MAN $T/aars -newer $T/app.ap_ 2>/dev/null | head -1)" ] && [ -f $T/app.ap_ ]; then exit 0; fi
R=(); P=()
for d in $T/aar/*/; do
  n=$(basename "$d")
  [ -f $T/flat/$n.zip ] || continue
  R+=(-R $T/flat/$n.zip); P+=("$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
"$A2" compile --dir $APPRES -o $T/flat/__app.zip
"$A2" link -o $T/app.ap_ -I "$FW" --manifest $MAN --java $T/generated-sources/r --auto-add-overlay \
  --extra-packages "org.bitspark.android:$(IFS=:; echo "${P[*]}")" "${R[@]}" $T/flat/__app.zip
sh $B/fixr.sh $T/generated-sources/r
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.thunder.ott.android
android_merged_manifest=$PWD/$MAN
android_merged_assets=$PWD/src/main/assets
P
