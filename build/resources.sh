#!/usr/bin/env bash
# Build step (called by Maven in generate-sources): explodes the AARs, puts their classes on the class path,
# rewrites their res for aapt v1, pins the app's resources to R.java's ids and runs aapt.
set -euo pipefail
FW=$1
T=target
# The sources built: src/main/java less the files that build/excluded.txt lists (see README).
rm -rf $T/src; mkdir -p $T/src; cp -r src/main/java/. $T/src/
{ grep -v '^#' build/excluded.txt || true; } | (cd $T/src && xargs -r rm -f)
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r $T/res-gen/values
for aar in $T/aar/*.aar $T/tools/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar-x/$n
  [ -d "$d" ] && continue
  src=$aar
  case $n in refresh-*) src=$T/aar-x/$n.jetified.aar; java -cp "$T/tools/*" build/Jetify.java "$aar" "$src" >/dev/null;; esac
  mkdir -p "$d"; unzip -q -o "$src" -d "$d"
  dest=$T/classes; case $n in monitor-*) dest=$T/test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi; done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
done
python3 build/public_ids.py src/main/java/com/tortemex/pandastory/R.java src/main/res $T/res-gen/values
pkgs=(); res=()
for d in $T/aar-x/*/; do
  case $d in *monitor-*) continue;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${pkgs[*]:1}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -S $T/res-gen -S src/main/res "${res[@]}" \
  "${assets[@]}" -F $T/resources.ap_ -J $T/generated-sources/r --custom-package "${pkgs[0]}" --extra-packages "$extra"
