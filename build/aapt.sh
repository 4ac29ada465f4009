#!/usr/bin/env bash
# Unpacks the AARs, runs Debian's aapt over the app's and the libraries' resources, writes R classes,
# the resources apk and class paths for javac and Surefire (see ../shared/BUILD.md).
set -euo pipefail
base=$1; target=$2
A=$target/android; R=$target/generated-sources/r
rm -rf "$A/x" "$A/res" "$R"; mkdir -p "$A/x" "$A/res" "$R" "$target/generated-test-resources/com/android/tools"
fix() { # aapt2-only syntax that aapt1 rejects
  find "$1" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
    s#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;
    s{(<declare-styleable[^>]*>.*?</declare-styleable>)}{ my $b=$1; $b=~s#<attr\s+format="[^"]*"\s+(name="android:[^"]+")#<attr $1#g; $b=~s#(<attr\s+name="android:[^"]+")\s+format="[^"]*"#$1#g; $b }gse;'
  local macros; macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$1" || true)
  if [ -n "$macros" ]; then
    while IFS= read -r m; do
      n=$(sed -E 's#<macro name="([^"]+)">.*#\1#' <<<"$m"); v=$(sed -E 's#<macro name="[^"]+">([^<]*)</macro>#\1#' <<<"$m")
      grep -rl "@macro/$n\"" "$1" | xargs -r sed -i "s#@macro/$n\"#$v\"#g"
    done <<<"$macros"
    find "$1" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e 's#<macro name="[^"]+">[^<]*</macro>##g'
  fi
  find "$1" -path '*/layout*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
    my %seen; s{"\@(\+?)id/([A-Za-z0-9_]+)"}{ my ($p,$n)=($1,$2); my $r = ($p || !$seen{$n}) ? "\"\@+id/$n\"" : "\"\@id/$n\""; $seen{$n}=1; $r }ge;'
}
jars=(); resargs=(); pkgs=()
for dir in aar test-aar; do
  for aar in "$A/$dir"/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar); d=$A/x/$n; mkdir -p "$d"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
    [ -f "$d/classes.jar" ] && jars+=("$d/classes.jar:$dir")
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && jars+=("$j:$dir"); done
    if [ "$dir" = aar ] && [ -d "$d/res" ]; then fix "$d/res"; resargs+=(-S "$d/res"); fi
    [ "$dir" = aar ] && [ -s "$d/R.txt" ] && pkgs+=("$d")
  done
done
cmain=(); ctest=()
for e in "${jars[@]}"; do j=${e%:*}; s=${e##*:}; [ "$s" = aar ] && cmain+=("$j"); ctest+=("$j"); done
{ echo "aar.classpath=$(IFS=:; echo "${cmain[*]}")"
  echo "aar.test.classpath=$(IFS=:; echo "${ctest[*]}")"
  echo "aar.test.list=$(IFS=,; echo "${ctest[*]}")"; } > "$A/classpath.properties"
cp -r "$base/src/main/res/." "$A/res/" 2>/dev/null || true
fix "$A/res"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29 \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -S "$A/res" "${resargs[@]}" "${assets[@]}" -J "$R" --output-text-symbols "$A" -F "$A/resources.ap_"
# Each library's R from its R.txt, with the app's values
python3 - "$A/R.txt" "$R" "${pkgs[@]}" <<'PY'
import sys, re, os
app = {}
for l in open(sys.argv[1]):
    t, k, n, v = l.rstrip('\n').split(' ', 3); app[(k, n)] = (t, v)
out = sys.argv[2]
done = {'com.dornetec'}
for d in sys.argv[3:]:
    pkg = re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1)
    if pkg in done: continue
    done.add(pkg)
    kinds = {}
    for l in open(d + '/R.txt'):
        p = l.split(' ', 3)
        if len(p) < 4: continue
        k, n = p[1], p[2]
        if (k, n) in app: kinds.setdefault(k, {})[n] = app[(k, n)]
    src = ['package %s;' % pkg, 'public final class R {']
    for k, m in sorted(kinds.items()):
        src.append('  public static final class %s {' % k)
        for n, (t, v) in sorted(m.items()):
            src.append('    public static %s %s = %s;' % (t, n, v.replace('{', 'new int[]{') if t == 'int[]' else v))
        src.append('  }')
    src.append('}')
    p = os.path.join(out, *pkg.split('.')); os.makedirs(p, exist_ok=True)
    open(p + '/R.java', 'w').write('\n'.join(src) + '\n')
PY
{ echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$A/resources.ap_"
  echo "android_custom_package=com.dornetec"
  if [ -d "$base/src/main/assets" ]; then echo "android_merged_assets=$base/src/main/assets"; fi; } \
  > "$target/generated-test-resources/com/android/tools/test_config.properties"
