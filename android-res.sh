#!/bin/sh
# Android resources and AAR classes for a Maven build. Run by exec-maven-plugin (phase generate-sources,
# cwd = project dir) after maven-dependency-plugin copied the AARs into target/aar/ (compile+runtime scope)
# and target/aar-test/ (test scope). Needs: aapt, android-framework-res, unzip (Debian packages).
set -eu
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}  # Android 10 (API 29)
T=target; X=$T/aar-x; R=$T/generated-sources/r; S=; P=; A=
[ -d src/main/assets ] && A="-A src/main/assets"
rm -rf $X $R; mkdir -p $X $R $T/classes $T/test-classes
for a in $T/aar/*.aar $T/aar-test/*.aar; do
  [ -f "$a" ] || continue
  d=$X/$(basename "$a" .aar)
  case $a in $T/aar-test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  unzip -qo "$a" -d "$d"; rm "$a"   # removed: the next build copies the current set, no stale versions
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  [ -d "$d"/res ] && S="$S -S $d/res"
  [ -d "$d"/assets ] && A="$A -A $d/assets"
  # an R class for each library package that has an R.txt with entries (its classes use R.<type>.<name>)
  [ -s "$d"/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -n 1)"
done
# The first -S wins, the libraries' res are overlays (--auto-add-overlay adds what only they define).
# -J: R.java for the app's package and every --extra-packages; -F: the resources apk Robolectric loads.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  $A -I "$FW" --extra-packages "${P#:}" -J $R -F $T/resources.ap_
