#!/usr/bin/env bash
# Called by Maven (generate-sources). Does what the Android Gradle plugin would:
#  - unpacks every AAR that maven-dependency-plugin listed in target/aars.txt (main) and
#    target/test-aars.txt (test) into target/aar/NAME/ and target/test-aar/NAME/
#  - puts their classes.jar (+ libs/*.jar) contents into target/classes or target/test-classes
#  - runs Debian's aapt over src/main/res + every AAR's res: R.java for the app and for
#    each AAR package that has resources, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
bash ./setup.sh   # apt-installs aapt, android-framework-res (Android 10 framework-res.apk), unzip if missing

unpack() {  # unpack LIST_OF_AARS UNPACK_DIR CLASSES_OUT
  local aar d j
  rm -rf "$2"; mkdir -p "$2" "$3"
  for aar in $(tr ':' ' ' < "$1"); do
    d=$2/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$3"
    done
  done
  rm -rf "$3/META-INF"
}
unpack "$T/aars.txt" "$T/aar" "$T/classes"
unpack "$T/test-aars.txt" "$T/test-aar" "$T/test-classes"

res=(-S src/main/res) pkgs=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  # each AAR package with resources gets its own R class (AARs ship none)
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$T/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml -I "$FW" "${res[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
