#!/bin/sh
# Run by the build (generate-sources): puts the classes of the AARs that Maven copied to target/aar on the class
# path, makes R and the resource table with Debian's aapt, and tells Robolectric where they are.
set -e
t=$(pwd)/target
rm -rf "$t/aar/x" "$t/res" "$t/generated-sources/r"
mkdir -p "$t/aar/x" "$t/res" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res="" packages=""
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for aar in "$t"/aar/$kind/*.aar; do
    name=$(basename "$aar" .aar); d=$t/aar/x/$name
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    [ $kind = main ] || continue
    if [ -d "$d/res" ]; then
      # aapt v1 reads neither <id name="x"/> nor android:lStar
      cp -r "$d/res" "$t/res/$name"
      find "$t/res/$name" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
      res="$res -S $t/res/$name"
    fi
    if [ -s "$d/R.txt" ]; then
      packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
  done
  rm -rf "$out/module-info.class" "$out/META-INF/versions" "$out/META-INF/MANIFEST.MF"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/nedium.ap_" \
  --extra-packages "${packages#:}"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$t/nedium.ap_
android_custom_package=gh.cloneconf.nedium
PROPS
