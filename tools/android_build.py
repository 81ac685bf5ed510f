#!/usr/bin/env python3
"""What the Android Gradle plugin would do for a Robolectric test build, for Maven + Debian's aapt
(v1, linking against API 29's framework-res); called by tools/android-resources.sh.

  android_build.py extract <aars dir> <classes dir> <aar>...
      Unzips each AAR into <aars dir>/<group tail>.<artifact>-<version>/ and its classes.jar and
      libs/*.jar into <classes dir> (leaving out module-info.class and META-INF/MANIFEST.MF, keeping
      META-INF/*.kotlin_module, which Kotlin needs to see top-level functions).

  android_build.py known-attrs <framework-res.apk> <out file>
      Lists the framework's public attrs (the only android:X that aapt v1 can link against).

  android_build.py fix-res <known attrs file> <dropped file> <res dir>...
      Edits copies of AAR res/ folders in place so that aapt v1 reads them:
      * <id name="x"/> (aapt2 shorthand)            -> <item type="id" name="x"/>
      * <attr name="android:X"/> in a <declare-styleable>, X newer than the framework
                                                    -> removed; "Styleable X" appended to <dropped file>
                                                       (gen-r puts it back with its real id)
      * <item name="android:X"> in a <style>, X newer -> removed (the style loses it)
      * android:X="..." in layout/drawable/... xml    -> removed (the view loses it)

  android_build.py merge-manifest <app manifest> <out file> <library manifest>...
      A small stand-in for the Gradle plugin's manifest merger: the libraries' <uses-permission>,
      <permission> and <application> components (activity, provider, service, receiver...) are added
      to the app's manifest, ${applicationId} becomes the app package, elements of the same name
      are merged (their <meta-data> pooled, e.g. androidx.startup's InitializationProvider), and
      tools:node="remove" in the app manifest removes what it names. Robolectric needs this to find
      e.g. ui-test-manifest's ComponentActivity (createComposeRule) and the startup initializers.

  android_build.py gen-r <R.txt of the app> <dropped file> <android-all jar> <gen dir> <app package> <libs file>
      Writes R.java for the app package (every symbol) and for each library named in <libs file>
      (lines "package<TAB>path of the AAR's R.txt"): only the symbols that library's R.txt lists, with
      the final ids, as the Android Gradle plugin does. Small R classes, no javadoc. The styleable
      attrs dropped by fix-res go back into their arrays with the ids from android.R$attr of android-all.
"""
import collections
import os
import re
import subprocess
import sys

ID_SHORT = re.compile(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)')
STYLEABLE = re.compile(r'(<declare-styleable\s+name="([^"]+)"\s*>)(.*?)(</declare-styleable>)', re.S)
STYLEABLE_ATTR = re.compile(r'[ \t]*<attr\s+name="android:([A-Za-z0-9_]+)"\s*/>[ \t]*\n?')
STYLE_ITEM = re.compile(r'[ \t]*<item\s+name="android:([A-Za-z0-9_]+)"\s*>.*?</item>[ \t]*\n?', re.S)
XML_ATTR = re.compile(r'\s+android:([A-Za-z0-9_]+)="[^"]*"')


def known_attrs(apk, out):
    dump = subprocess.run(['aapt', 'dump', 'resources', apk], capture_output=True, text=True, check=True).stdout
    names = sorted(set(re.findall(r'spec resource 0x01[0-9a-f]+ android:attr/([A-Za-z0-9_]+): flags=0x40000000', dump)))
    with open(out, 'w') as f:
        f.write('\n'.join(names) + '\n')


def fix_res(known_file, dropped_file, *res_dirs):
    known = set(open(known_file).read().split())
    dropped = []

    def fix_values(text):
        text = ID_SHORT.sub(r'<item type="id" name="\1"/>', text)

        def styleable(m):
            name = m.group(2)

            def attr(a):
                if a.group(1) in known:
                    return a.group(0)
                dropped.append(f'{name} {a.group(1)}')
                return ''
            return m.group(1) + STYLEABLE_ATTR.sub(attr, m.group(3)) + m.group(4)
        text = STYLEABLE.sub(styleable, text)
        text = STYLE_ITEM.sub(lambda a: a.group(0) if a.group(1) in known else '', text)
        return text

    def fix_other(text):
        return XML_ATTR.sub(lambda a: a.group(0) if a.group(1) in known else '', text)

    for res in res_dirs:
        for d in os.listdir(res):
            for f in os.listdir(os.path.join(res, d)):
                p = os.path.join(res, d, f)
                if not f.endswith('.xml'):
                    continue
                with open(p, encoding='utf-8') as fh:
                    old = fh.read()
                new = fix_values(old) if d.startswith('values') else fix_other(old)
                if new != old:
                    with open(p, 'w', encoding='utf-8') as fh:
                        fh.write(new)
    with open(dropped_file, 'a') as fh:
        fh.write(''.join(x + '\n' for x in dropped))


# ------------------------------------------------------------------ AARs
def aar_dir_name(path):
    parts = os.path.normpath(path).split(os.sep)  # .../<group...>/<artifact>/<version>/<file>.aar
    return '.'.join(parts[-5:-3]) + '.' + os.path.basename(path)[:-len('.aar')]


def extract(aars_dir, classes_dir, *aars):
    import io
    import zipfile
    os.makedirs(classes_dir, exist_ok=True)
    for aar in aars:
        d = os.path.join(aars_dir, aar_dir_name(aar))
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
            jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
            for j in jars:
                with zipfile.ZipFile(io.BytesIO(z.read(j))) as cj:
                    for e in cj.infolist():
                        n = e.filename
                        if n.endswith('/') or n.endswith('module-info.class') or n == 'META-INF/MANIFEST.MF' \
                                or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA)$', n):
                            continue
                        cj.extract(e, classes_dir)


# ------------------------------------------------------------------ R.txt -> R.java
def read_rtxt(path):
    """-> OrderedDict (type, name) -> ('int', value) or ('int[]', [values]); order kept."""
    table = collections.OrderedDict()
    for line in open(path):
        line = line.strip()
        if not line:
            continue
        if line.startswith('int[] '):
            m = re.match(r'int\[\] (\w+) (\w+) \{(.*)\}', line)
            vals = [int(x, 0) for x in m.group(3).replace(',', ' ').split()]
            table[(m.group(1), m.group(2))] = ('int[]', vals)
        else:
            kind, typ, name, val = line.split(None, 3)
            table[(typ, name)] = ('int', int(val, 0))
    return table


def android_attr_ids(jar):
    out = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$attr'],
                         capture_output=True, text=True, check=True).stdout
    return {m.group(1): int(m.group(2)) for m in re.finditer(r'int (\w+) = (-?\d+);', out)}


def put_back_dropped(table, dropped, jar):
    """Insert android:X into styleable S (sorted by id, as aapt does) and renumber S's indexes."""
    if not dropped:
        return
    ids = android_attr_ids(jar)
    keys = list(table)
    for styleable, attr in sorted(dropped):
        if ('styleable', styleable) not in table:
            continue
        if attr not in ids:
            sys.exit(f'android:{attr} is not in android.R$attr of {jar}')
        values = table[('styleable', styleable)][1]
        # aapt writes the index entries right after their array, in index order
        pos = keys.index(('styleable', styleable))
        idx_keys = [k for k in keys[pos + 1:pos + 1 + len(values)]
                    if k[0] == 'styleable' and table[k][0] == 'int' and k[1].startswith(styleable + '_')]
        if len(idx_keys) != len(values) or ('styleable', f'{styleable}_android_{attr}') in table:
            continue
        pairs = sorted([(values[table[k][1]], k) for k in idx_keys] + [(ids[attr], ('styleable', f'{styleable}_android_{attr}'))],
                       key=lambda p: p[0] & 0xffffffff)
        table[('styleable', styleable)] = ('int[]', [v for v, _ in pairs])
        for i, (_, k) in enumerate(pairs):
            table[k] = ('int', i)


def java_for(pkg, entries):
    by_type = collections.OrderedDict()
    for (typ, name), (kind, val) in entries:
        by_type.setdefault(typ, []).append((name, kind, val))
    out = [f'/* Generated from aapt\'s R.txt by tools/android_build.py. */\npackage {pkg};\n\n'
           'public final class R {\n    private R() {}\n']
    for typ, items in by_type.items():
        out.append(f'    public static final class {typ} {{\n        private {typ}() {{}}\n')
        for name, kind, val in items:
            if kind == 'int[]':
                out.append(f'        public static final int[] {name} = {{ '
                           + ', '.join('0x%08x' % (v & 0xffffffff) for v in val) + ' };\n')
            elif typ == 'styleable':
                out.append(f'        public static final int {name} = {val};\n')
            else:
                out.append(f'        public static final int {name} = 0x{val & 0xffffffff:08x};\n')
        out.append('    }\n')
    out.append('}\n')
    return ''.join(out)


def write_r(gen, pkg, entries):
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(java_for(pkg, entries))


def gen_r(app_rtxt, dropped_file, jar, gen, app_pkg, libs_file):
    table = read_rtxt(app_rtxt)
    dropped = set()
    if os.path.exists(dropped_file):
        dropped = {tuple(l.split()) for l in open(dropped_file) if l.strip()}
    put_back_dropped(table, dropped, jar)
    write_r(gen, app_pkg, list(table.items()))
    done = {app_pkg}
    missing = 0
    for line in open(libs_file):
        if not line.strip():
            continue
        pkg, _, rtxt = line.rstrip('\n').partition('\t')
        if pkg in done:
            continue
        done.add(pkg)
        if rtxt and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            wanted = read_rtxt(rtxt)
            entries = []
            for k in wanted:
                if k in table:
                    entries.append((k, table[k]))
                else:
                    missing += 1
            write_r(gen, pkg, entries)
        else:  # a library without R.txt: give it every symbol
            write_r(gen, pkg, list(table.items()))
    if missing:
        print(f'aapt_compat: {missing} symbols named in AARs\' R.txt are not in the linked table (left out)',
              file=sys.stderr)


# ------------------------------------------------------------------ manifest merge
A = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'
COMPONENTS = ('activity', 'activity-alias', 'service', 'receiver', 'provider', 'uses-library', 'meta-data')
TOP = ('uses-permission', 'uses-permission-sdk-23', 'permission', 'uses-feature')


def merge_manifest(app_manifest, out, *lib_manifests):
    import xml.etree.ElementTree as ET
    ET.register_namespace('android', A[1:-1])
    ET.register_namespace('tools', TOOLS[1:-1])
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    pkg = root.get('package')
    app = root.find('application')
    if app is None:
        app = ET.SubElement(root, 'application')

    def name(el):
        n = el.get(A + 'name', '')
        return pkg + n if n.startswith('.') else n

    def find(parent, tag, n):
        for el in parent.findall(tag):
            if name(el) == n:
                return el
        return None

    def merge_into(mine, theirs):
        if mine.get(TOOLS + 'node') in ('remove', 'replace'):
            return
        for k, v in theirs.attrib.items():
            mine.attrib.setdefault(k, v)
        for child in theirs:
            other = find(mine, child.tag, name(child)) if name(child) else None
            if other is None:
                mine.append(child)
            else:
                merge_into(other, child)

    for lib in lib_manifests:
        text = open(lib, encoding='utf-8').read().replace('${applicationId}', pkg)
        lroot = ET.fromstring(text)
        for el in lroot:
            if el.tag in TOP and find(root, el.tag, name(el)) is None:
                root.insert(list(root).index(app), el)
        lapp = lroot.find('application')
        if lapp is None:
            continue
        for el in lapp:
            if el.tag not in COMPONENTS:
                continue
            mine = find(app, el.tag, name(el))
            if mine is None:
                app.append(el)
            else:
                merge_into(mine, el)

    def strip(parent):
        for el in list(parent):
            if el.get(TOOLS + 'node') == 'remove':
                parent.remove(el)
                continue
            for k in [k for k in el.attrib if k.startswith(TOOLS)]:
                del el.attrib[k]
            strip(el)
    strip(root)
    for k in [k for k in root.attrib if k.startswith(TOOLS)]:
        del root.attrib[k]
    tree.write(out, encoding='utf-8', xml_declaration=True)


if __name__ == '__main__':
    cmd, args = sys.argv[1], sys.argv[2:]
    if cmd == 'extract':
        extract(*args)
    elif cmd == 'known-attrs':
        known_attrs(*args)
    elif cmd == 'fix-res':
        fix_res(*args)
    elif cmd == 'merge-manifest':
        merge_manifest(*args)
    elif cmd == 'gen-r':
        gen_r(*args)
    else:
        sys.exit(__doc__)
