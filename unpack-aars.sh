#!/usr/bin/env bash
# Unpacks the Android libraries that maven-dependency-plugin copied into $1: each jar, and each
# .aar's classes.jar and libs/*.jar, into target/classes; then makes R.java for the app and each
# library package, and target/resources.ap_, with Debian's aapt.
set -euo pipefail
aars=$1
target=$(dirname "$aars")
mkdir -p "$target/classes" "$target/generated-sources/r"
res_args=()
packages=()
for lib in "$aars"/*.jar "$aars"/*.aar; do
  case "$lib" in
    *.jar) unzip -qqo "$lib" -x '*module-info.class' -d "$target/classes" ;;
    *.aar)
      dir=${lib%.aar}
      rm -rf "$dir" && unzip -qqo "$lib" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -x '*module-info.class' -d "$target/classes"
      done
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      if [ -d "$dir/res" ]; then
        # aapt v1 knows no <id> element and no android:lStar (framework-res is API 29).
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
          -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"\/>/d' {} +
        res_args+=(-S "$dir/res")
      fi
      ;;
  esac
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
