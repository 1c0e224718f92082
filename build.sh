#!/usr/bin/env bash
# Builds what Maven can't do itself, then runs Maven with the given goals (default: test).
#  1. fetches the AARs that pom.xml declares and unpacks their classes into target/android/classes.jar
#     (pom.xml puts that jar on the class path once it exists);
#  2. compiles src/main/res with the AARs' res/ through Debian's aapt: R.java for the app and every
#     library package (target/android/r), the binary resources (target/android/resources.ap_) and
#     Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
ROOT=$(pwd)
OUT=$ROOT/target/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MVN="mvn -q -B"

if [ ! -f "$OUT/classes.jar" ] || [ pom.xml -nt "$OUT/classes.jar" ]; then
  rm -rf "$OUT"
  mkdir -p "$OUT/aar" "$OUT/classes" "$OUT/libres"
  $MVN dependency:copy-dependencies -DincludeTypes=aar -Dmdep.prependGroupId=true -DoutputDirectory="$OUT/aar"
  : > "$OUT/packages.txt"
  for aar in "$OUT"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$OUT/unpacked/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$OUT/classes"
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$OUT/classes"
    done
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$OUT/packages.txt"
    if [ -d "$dir/res" ]; then
      cp -r "$dir/res" "$OUT/libres/$name"
    fi
  done
  # The AARs' res/ as Debian's aapt (API 29) reads it.
  find "$OUT/libres" -name '*.xml' -path '*/values*' -exec perl -0pi -e \
    's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
     s{<attr\b[^>]*>}{ my $t = $&; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t }ge' {} +
  find "$OUT/libres" -name '*.xml' -path '*/layout*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  # Kotlin reads top-level functions (extensions such as viewModels, MaterialDialog.input) through
  # the *.kotlin_module files: keep those.
  find "$OUT/classes/META-INF" -type f ! -name '*.kotlin_module' -delete
  (cd "$OUT/classes" && jar cf "$OUT/classes.jar" .)
fi

# Resources, every build.
rm -rf "$OUT/r" && mkdir -p "$OUT/r" "$OUT/test-config/com/android/tools" "$OUT/assets"
# The backend setting: where the app finds its server (the replacement in stubs/ on this machine).
BACKEND_URL=${BACKEND_URL:-http://127.0.0.1:18089}
mkdir -p "$OUT/res-setting/values"
cat > "$OUT/res-setting/values/backend.xml" <<EOF
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <string name="backend_url" translatable="false">$BACKEND_URL</string>
    <string name="api_url" translatable="false">$BACKEND_URL/api/</string>
</resources>
EOF
RES_ARGS=(-S "$ROOT/src/main/res" -S "$OUT/res-setting")
for d in "$OUT"/libres/*; do RES_ARGS+=(-S "$d"); done
ASSETS=$ROOT/src/main/assets
[ -d "$ASSETS" ] || ASSETS=$OUT/assets
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" -A "$ASSETS" \
  --extra-packages "$(sort -u "$OUT/packages.txt" | grep -v '^com.welmelio.guudjob$' | paste -sd:)" \
  -J "$OUT/r" -F "$OUT/resources.ap_"
cat > "$OUT/test-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_custom_package=com.welmelio.guudjob
EOF

if [ $# -eq 0 ]; then set -- test; fi
exec mvn -B "$@"
