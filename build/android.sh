#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar/{main,test}:
# their classes.jar onto the class path (target/classes, target/test-classes), their res/ for aapt.
# Then aapt compiles src/main/res with the AARs' res, writes the R classes of cool.app and of every
# library package, and packages resources and manifest for Robolectric (test_config.properties).
set -euo pipefail
target=$1
framework=$2
exploded=$target/aar/exploded
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$exploded"

unpack() { # unpack <aar dir> <classes dir>
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$exploded/$name
        if [ ! -f "$dir/.unpacked" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
            touch "$dir/.unpacked"
        fi
        echo "$name"
    done
}

main=$(unpack "$target/aar/main" "$target/classes")
# the test scope holds the main AARs too: only the test-only ones (androidx.test) go to test-classes
mkdir -p "$target/aar/test-only"
for aar in "$target/aar/test"/*.aar; do
    [ -e "$aar" ] || continue
    echo "$main" | grep -qx "$(basename "$aar" .aar)" || cp -u "$aar" "$target/aar/test-only/"
done
unpack "$target/aar/test-only" "$target/test-classes" > /dev/null

res=(-S src/main/res)
packages=(com.online.library)
for name in $main; do
    dir=$exploded/$name
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # The support library is here for its classes alone (Glide 3, ARouter's compiler): its res
    # repeats androidx's with other formats, which aapt refuses.
    case "$pkg" in android.support.*|android.arch.*) ;; *)
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res+=(-S "$dir/res")
        fi
    esac
    [ -n "$pkg" ] && packages+=("$pkg")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=cool.app
PROPS
