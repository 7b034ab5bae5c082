#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, makes R.java and the
# resource apk with Debian's aapt, and copies src/main/java less the files named in
# build/outside-sources.txt, with stubs/, to target/build-src, the folder that javac and kotlinc compile.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/aar-classes $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

# 1. the AARs: classes.jar onto the class path, res/ and the package name for aapt
overlays=() packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt 1 reads <id name="x"/> in values files wrongly: write it as an item
    # and takes neither a format on a framework attribute nor an @id that a later line defines
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/aar-classes
    for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d $T/aar-classes; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then overlays+=(-S "$dir/res"); fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

cp -r $T/aar-classes/. $T/classes/

# 2. R for the app and for each library package, and the resource apk that Robolectric loads
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$extra" \
  -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.honeywell.android.lyric
PROPS

# 3. the joined sources
rm -rf $T/build-src && mkdir -p $T/build-src
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > $T/all-sources.txt
grep -h -v -E '^\s*(#|$)' build/outside-sources.txt build/left-out-sources.txt | sort -u > $T/outside-sorted.txt || true
comm -23 $T/all-sources.txt $T/outside-sorted.txt > $T/joined-sources.txt
tar -C src/main/java -cf - -T $T/joined-sources.txt | tar -C $T/build-src -xf -
# stand-ins for outside code (stubs/, see the README) join the same way
if [ -d stubs ]; then
  (cd stubs && find . -type f | sed 's#^\./##' | sort) | comm -23 - $T/outside-sorted.txt > $T/joined-stubs.txt
  tar -C stubs -cf - -T $T/joined-stubs.txt | tar -C $T/build-src -xf -
fi
