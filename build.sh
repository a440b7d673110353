#!/usr/bin/env bash
# Build step run by Maven (generate-sources): explodes the AARs onto the class path, runs Debian's aapt for R and
# the resource APK, writes Robolectric's test config, and lays out target/src with the sources that are in the build
# (all of src/main/java but the files named in the pom's build.excluded).
set -euo pipefail
cd "$(dirname "$0")"
T=target; APP=com.zalneren.smsautoreplytextmessagepro
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

explode() { # $1 aar file, $2 classes dir
  local d=$T/aar/$(basename "$1" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
    if [ -d "$d/res" ]; then
      rm -rf "$d"/res/*-v3[0-9]
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' {} +
      find "$d/res" -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  [ -f "$2/.$(basename "$1")" ] && return 0
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue; unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? = 11 ]
  done
  touch "$2/.$(basename "$1")"
}

RES=()
for a in $(tr ':' ' ' < $T/aars.txt); do
  explode "$a" $T/classes
  d=$T/aar/$(basename "$a" .aar); [ -d "$d/res" ] && RES+=(-S "$d/res")
done
for a in $(tr ':' ' ' < $T/test-aars.txt); do
  grep -q "$(basename "$a")" $T/aars.txt || explode "$a" $T/test-classes
done

ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S src/main/res "${RES[@]}" \
  "${ASSETS[@]}" -J $T/generated-sources/r -F $T/resources.ap_
RJ=$T/generated-sources/r/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$RJ"
# each library reads its resources through an R of its own package: one that extends the app's R
for a in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$a" .aar)
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  f=$T/generated-sources/r/${pkg//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $pkg;"; echo "public final class R {"
    for k in $(cut -d' ' -f2 "$d/R.txt" | sort -u); do
      if [ "$k" = styleable ] && grep -q 'ColorStateListItem_lStar' "$RJ"; then
        echo " public static final class styleable extends $APP.R.styleable { public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar; }"
      else echo " public static final class $k extends $APP.R.$k {}"; fi
    done; echo "}"; } > "$f"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
P

rm -rf $T/src; mkdir -p $T/src
EXCL=$(printf '%s\n' "${BUILD_EXCLUDED:-}" | sed 's/^\s*//;s/\s*$//' | grep -v '^$' || true)
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') | sort | \
  grep -vxF -f <(printf '%s\n' "$EXCL" "__none__") | while read -r f; do
    mkdir -p "$T/src/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/src/$f"
  done
