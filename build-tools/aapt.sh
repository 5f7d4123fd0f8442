#!/usr/bin/env bash
# Android resource step for a Maven build without AGP (aapt 1 from Debian):
#  1. unpack every AAR copied by maven-dependency-plugin to target/aar-files/
#     -> target/aars/<name>/ ; their classes.jar + libs/*.jar -> target/classes
#  2. one aapt run over src/main/res + every AAR's res/ -> R.java for com.obvora and
#     EXTRA_OWN_PACKAGES, R.txt, and the binary resource package target/resources.ap_
#  3. an R class per AAR package holding exactly the symbols of that AAR's R.txt,
#     with the ids of step 2 (what AGP did with aapt 1)
#  4. com/android/tools/test_config.properties so Robolectric loads resources.ap_
set -euo pipefail
BASE="$1"; TARGET="$2"
AARS="$TARGET/aars"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN="$TARGET/generated-sources/r"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
EXTRA_OWN_PACKAGES="com.q2.pulsate_sdk:com.q2.q2_mrdc_camera"

command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# Make aapt2-era resources acceptable to aapt 1 (edits copies under target/ only):
#  - drop *-v30+ qualifier dirs (they need framework symbols newer than framework-res API 29)
#  - <id name="x"/>            -> <item type="id" name="x"/>
#  - <dimen name="x">30%</dimen> -> fraction item
#  - <attr format=".." name="android:x"/> in styleables -> no format
#  - forward references "@id/x" in layouts etc. -> "@+id/x"
aapt1_compat() {
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

# 1. unpack AARs
rm -rf "$AARS"; mkdir -p "$AARS" "$TARGET/classes"
for f in "$TARGET"/aar-files/*.aar; do
  d="$AARS/$(basename "$f" .aar)"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$TARGET/classes"; fi
  done
  if [ -d "$d/res" ]; then aapt1_compat "$d/res"; fi
done
rm -rf "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/classes/module-info.class" "$TARGET/classes/META-INF/versions"

# 2. aapt
rm -rf "$TARGET/res-main" "$GEN" "$TARGET/r-txt"; mkdir -p "$GEN" "$TARGET/r-txt"
cp -r "$BASE/src/main/res" "$TARGET/res-main"; aapt1_compat "$TARGET/res-main"
# aapt 1 has no "navigation" resource type: compile nav graphs as res/xml*, R.navigation is added below
nav_names=()
for nd in "$TARGET"/res-main/navigation*; do
  [ -d "$nd" ] || continue
  xd="$TARGET/res-main/xml${nd##*/navigation}"; mkdir -p "$xd"
  for f in "$nd"/*.xml; do nav_names+=("$(basename "$f" .xml)"); mv "$f" "$xd/"; done
  rm -rf "$nd"
done
find "$TARGET/res-main" -name '*.xml' -exec sed -i 's#@navigation/#@xml/#g' {} +
res_args=(-S "$TARGET/res-main")
for d in "$AARS"/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then res_args+=(-S "${d}res"); fi
done
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$GEN" -F "$TARGET/resources.ap_" --output-text-symbols "$TARGET/r-txt" \
  --extra-packages "$EXTRA_OWN_PACKAGES"

if [ ${#nav_names[@]} -gt 0 ]; then
  body=""
  for n in $(printf '%s\n' "${nav_names[@]}" | sort -u); do
    body+="        public static final int $n=$(awk -v n="$n" '$2 == "xml" && $3 == n { print $4 }' "$TARGET/r-txt/R.txt");\n"
  done
  for p in com.obvora ${EXTRA_OWN_PACKAGES//:/ }; do
    f="$GEN/${p//.//}/R.java"; sed -i '$ d' "$f"
    printf '    public static final class navigation {\n%b    }\n}\n' "$body" >> "$f"
  done
fi

# 3. per-library R classes
n=0
for d in "$AARS"/*/; do
  [ -s "${d}R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
  out="$GEN/${pkg//.//}/R.java"
  [ -f "$out" ] && continue   # same package already generated
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    { k = $2 " " $3; if (!(k in val)) { missing++; next }   # stale transitive symbol of an older dependency
      if (!($2 in seen)) { seen[$2] = 1; order[++nt] = $2 }
      body[$2] = body[$2] "    public static final " (typ[k] == "int[]" ? "int[] " : "int ") $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= nt; i++) print "  public static final class " order[i] " {\n" body[order[i]] "  }"
          print "}"
          if (missing) print "aapt.sh: " pkg ": " missing " R.txt symbols not in this resource set (skipped)" > "/dev/stderr" }' "$TARGET/r-txt/R.txt" "${d}R.txt" > "$out"
  n=$((n+1))
done

# 4. Robolectric resource config
cfg="$TARGET/test-classes/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/resources.ap_
android_custom_package=com.obvora
PROPS
echo "aapt.sh: $(( ${#res_args[@]} / 2 )) res dirs; R for com.obvora:$EXTRA_OWN_PACKAGES + $n library packages"
