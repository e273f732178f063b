#!/usr/bin/env bash
# Prepares the Android side of the Maven build: jetifies the pre-AndroidX AARs, extracts every AAR,
# puts their classes on the class paths, copies the sources that are in the build, and runs aapt once
# over the app's res and the AARs' res to make the R classes and the resources apk.
# Args: basedir aarDir classesDir testAarDir testClassesDir genDir resourceApk excludedPackages jetifierClasspath srcOut
set -euo pipefail
base="$1"; aars="$2"; classes="$3"; taars="$4"; tclasses="$5"; gen="$6"; apk="$7"; exclude="$8"; jcp="$9"; srcout="${10}"
FW=/usr/share/android-framework-res/framework-res.apk
JETIFY="com.alibaba.arouter-api com.yanzhenjie.album com.yalantis.ucrop"
mkdir -p "$classes" "$tclasses"

extract() { # aar dir
  if [ ! -f "$2/.stamp" ] || [ "$1" -nt "$2/.stamp" ]; then
    rm -rf "$2"; mkdir -p "$2"; unzip -q -o "$1" -d "$2"; touch "$2/.stamp"
    find "$2/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
}
jars_into() { # aardir classesdir
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -x 'META-INF/MANIFEST.MF' -d "$2" >/dev/null 2>&1
  done; return 0
}
for name in $JETIFY; do
  f="$aars/$name.aar"; out="$aars/$name.jetified.aar"
  if [ -f "$f" ] && { [ ! -f "$out" ] || [ "$f" -nt "$out" ]; }; then
    java -cp "$jcp" "$base/tools/Jetify.java" "$f" "$out"
  fi
done
resargs=(); pkgs=()
for f in "$aars"/*.aar; do
  n=$(basename "$f" .aar)
  case " $JETIFY " in *" $n "*) continue;; esac
  d="$aars/$n"; extract "$f" "$d"; jars_into "$d" "$classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resargs+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case ":$exclude:" in *":$p:"*) ;; *) pkgs+=("$p");; esac
  fi
done
for f in "$taars"/*.aar; do
  [ -f "$f" ] || continue
  d="$taars/$(basename "$f" .aar)"; extract "$f" "$d"; jars_into "$d" "$tclasses"
done
# the sources in the build: src/main/java less the files listed in the pom's build exclusions
rm -rf "$srcout"; mkdir -p "$srcout"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$srcout.all"
sed -n '/<build.excludes>/,/<\/build.excludes>/p' "$base/pom.xml" | sed 's#<[^>]*>##g;s/^[[:space:]]*//;s/[[:space:]]*$//' | grep -v '^$' | sort -u > "$srcout.ex" || true
comm -23 "$srcout.all" "$srcout.ex" | (cd "$base/src/main/java" && xargs -r cp --parents -p -t "$srcout")
rm -rf "$gen"; mkdir -p "$gen"
extra=$(printf '%s\n' com.telvoto.ThinkingTrain me.sunlight.sdk.common com.aliyun.vodplayer com.aliyun.svideo.common "${pkgs[@]}" | sort -u | grep -v '^com.telvoto.ThinkingTrain$' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resargs[@]}" \
  -A "$base/src/main/assets" --extra-packages "$extra" \
  -I "$FW" -J "$gen" -F "$apk"
