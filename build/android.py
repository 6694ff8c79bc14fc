"""Android steps that Maven has no plugin for (see ../shared/BUILD-NOTES.md); run by build/android.sh."""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'cool.domo.community.android'
# R packages the app's code imports besides the manifest package: each gets the app's full R.
PROJECT_R = ['com.talribex.community', 'com.talribex.uikit', 'com.talribex.photopicker',
             'com.talribex.usercenter', 'com.talribex.popmenu', 'com.talribex.camera',
             'net.lanrorel.mojito', 'sh.tyy.tycore']
ANDROID_NS = 'http://schemas.android.com/apk/res/android'


def read_list(name):
    p = os.path.join(T, name)
    return [x for x in open(p).read().strip().split(os.pathsep) if x] if os.path.exists(p) else []


def stamp_ok(name, key):
    p = os.path.join(T, 'stamps', name)
    return os.path.exists(p) and open(p).read() == key


def stamp(name, key):
    os.makedirs(os.path.join(T, 'stamps'), exist_ok=True)
    open(os.path.join(T, 'stamps', name), 'w').write(key)


def aar_dir(aar):
    return os.path.join(T, 'aars', os.path.basename(aar)[:-4])


# SmartRefreshLayout's AAR (refresh-layout-kernel 2.0.6) is compiled against the old support library:
# its class files are pointed at the AndroidX classes of the same name, as Jetifier would.
JETIFY_PREFIXES = ('com/scwang/',)
JETIFY = [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
]


def jetify(data):
    """Rewrites the CONSTANT_Utf8 entries of one class file with the JETIFY prefixes."""
    import struct
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, n = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length].decode('utf-8', 'surrogatepass')
            for old, new in JETIFY:
                text = text.replace(old, new)
            raw = text.encode('utf-8', 'surrogatepass')
            out += bytes([1]) + struct.pack('>H', len(raw)) + raw
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def unpack(aars, classes_dir):
    for aar in aars:
        d = aar_dir(aar)
        if not os.path.isdir(d):
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
        jars = [os.path.join(d, 'classes.jar')] + sorted(glob.glob(os.path.join(d, 'libs', '*.jar')))
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        # the classes, and META-INF/*.kotlin_module: Kotlin finds top-level functions through it
                        if not n.endswith('/') and not re.match(r'META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$', n):
                            z.extract(n, classes_dir)
                            if n.endswith('.class') and n.startswith(JETIFY_PREFIXES):
                                p = os.path.join(classes_dir, n)
                                data = jetify(open(p, 'rb').read())
                                open(p, 'wb').write(data)


def aar_package(d):
    m = os.path.join(d, 'AndroidManifest.xml')
    if not os.path.exists(m):
        return None
    g = re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read())
    return g.group(1) if g else None


def fix_res(src, dst):
    """Copy one AAR's res into dst with what Debian's aapt 1 cannot read rewritten."""
    macros, fractions = {}, set()
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        x = open(f, encoding='utf-8').read()
        for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', x):
            macros[name] = val.strip()
        fractions.update(re.findall(r'<dimen name="([^"]+)">[0-9.]+%</dimen>', x))
    for folder in os.listdir(src):
        m = re.search(r'-v(\d+)', folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s = os.path.join(src, folder, f)
            t = os.path.join(dst, folder, f)
            if not f.endswith('.xml'):
                shutil.copyfile(s, t)
                continue
            x = open(s, encoding='utf-8').read()
            x = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', x)
            for _ in range(3):
                x = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda g: macros.get(g.group(1), '@null'), x)
            x = re.sub(r'\s*<item name="android:lStar"[^>]*>[^<]*</item>', '', x)
            x = re.sub(r'\s*<item name="android:lStar"[^>]*/>', '', x)
            x = re.sub(r'\s*android:lStar="[^"]*"', '', x)
            x = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', x)
            x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', x)
            x = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', x)
            x = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', x)
            x = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', x)
            x = re.sub(r'@dimen/([A-Za-z0-9_]+)', lambda g: ('@fraction/' if g.group(1) in fractions else '@dimen/') + g.group(1), x)
            if folder.startswith('layout'):
                defined = set()
                def plus(g):
                    n = g.group(2)
                    if g.group(1) == '@+id/':
                        defined.add(n)
                        return g.group(0)
                    if n in defined:
                        return g.group(0)
                    defined.add(n)
                    return '"@+id/' + n + '"'
                x = re.sub(r'"(@\+id/|@id/)([A-Za-z0-9_]+)"', lambda g: plus(g) if g.group(1) else g.group(0), x)
            open(t, 'w', encoding='utf-8').write(x)


def merged_manifest(test_aars):
    app = open('src/main/AndroidManifest.xml', encoding='utf-8').read()
    extra = []
    for aar in test_aars:
        m = os.path.join(aar_dir(aar), 'AndroidManifest.xml')
        if os.path.exists(m):
            g = re.search(r'<application[^>]*?>(.*)</application>', open(m, encoding='utf-8').read(), re.S)
            if g:
                extra.append(g.group(1))
    if extra:
        app = app.replace('</application>', '\n'.join(extra) + '\n</application>', 1)
    os.makedirs(os.path.join(T, 'merged'), exist_ok=True)
    p = os.path.join(T, 'merged', 'AndroidManifest.xml')
    open(p, 'w', encoding='utf-8').write(app)
    return p


def parse_rtxt(path):
    """R.txt lines: '<int|int[]> <type> <name> <value>'; returns {(type, name): (jtype, value)}."""
    out = {}
    for line in open(path, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3])
    return out


def r_java(package, entries, extra_classes=''):
    by_type = {}
    for (typ, name), (jt, val) in sorted(entries.items()):
        by_type.setdefault(typ, []).append((jt, name, val))
    out = [f'/* Generated by build/android.py from aapt output. */\npackage {package};\n\npublic final class R {{']
    for typ, rows in sorted(by_type.items()):
        out.append(f'  public static final class {typ} {{')
        for jt, name, val in rows:
            v = val if jt == 'int' else 'new int[]' + val
            out.append(f'    public static {"final " if jt == "int" else ""}{jt} {name} = {v};')
        out.append('  }')
    out.append(extra_classes)
    out.append('}\n')
    return '\n'.join(out)


def navigation_class(app_res, entries):
    """aapt 1 has no navigation type: graphs live in res/xml; R.navigation carries the same ids."""
    rows = []
    for f in sorted(glob.glob(os.path.join(app_res, 'xml', '*.xml'))):
        head = open(f, encoding='utf-8').read(400)
        if re.search(r'<navigation\b', head):
            name = os.path.basename(f)[:-4]
            if ('xml', name) in entries:
                rows.append(f'    public static final int {name} = {entries[("xml", name)][1]};')
    return '  public static final class navigation {\n' + '\n'.join(rows) + '\n  }' if rows else ''


def write_r(app_res, aars):
    r_dir = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    app_r = parse_rtxt(os.path.join(T, 'r-txt', 'R.txt'))
    nav = navigation_class(app_res, app_r)
    files = []
    for pkg in [APP_PACKAGE] + PROJECT_R:
        p = os.path.join(r_dir, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(p), exist_ok=True)
        open(p, 'w').write(r_java(pkg, app_r, nav))
        files.append(p)
    done = set([APP_PACKAGE] + PROJECT_R)
    for aar in aars:
        d = aar_dir(aar)
        pkg = aar_package(d)
        rt = os.path.join(d, 'R.txt')
        if not pkg or pkg in done or not os.path.exists(rt):
            continue
        done.add(pkg)
        own = {}
        for key, (jt, _) in parse_rtxt(rt).items():
            typ, name = key
            if key in app_r:
                own[key] = app_r[key]
            elif typ == 'styleable' and jt == 'int':
                twin = (typ, re.sub(r'_android_(?=[A-Za-z]+$)', '_', name))
                own[key] = app_r.get(twin, ('int', '0'))
            else:
                own[key] = (jt, '{ }' if jt == 'int[]' else '0')
        p = os.path.join(r_dir, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(p), exist_ok=True)
        open(p, 'w').write(r_java(pkg, own))
        files.append(p)
    return files


def main():
    main_aars, test_aars = read_list('aars-main.txt'), read_list('aars-test.txt')
    key = hashlib.sha1(('v3\n'.join(main_aars + ['--'] + test_aars)).encode()).hexdigest()
    if not stamp_ok('classes', key):
        unpack(main_aars, os.path.join(T, 'classes'))
        unpack(test_aars, os.path.join(T, 'test-classes'))
        stamp('classes', key)
    aar_res = []
    for aar in main_aars + test_aars:
        src = os.path.join(aar_dir(aar), 'res')
        if os.path.isdir(src) and os.listdir(src):
            dst = os.path.join(T, 'aar-res', os.path.basename(aar)[:-4])
            if not os.path.isdir(dst):
                fix_res(src, dst)
            aar_res.append(dst)
    manifest = merged_manifest(test_aars)
    app_res = 'src/main/res'
    # the app's assets and the stand-ins' (stubs/src/main/assets) in one folder, as aapt and Robolectric take one
    assets = os.path.join(T, 'merged-assets')
    shutil.rmtree(assets, ignore_errors=True)
    for d in ('src/main/assets', 'stubs/src/main/assets'):
        if os.path.isdir(d):
            shutil.copytree(d, assets, dirs_exist_ok=True)
    os.makedirs(os.path.join(T, 'r-txt'), exist_ok=True)
    gen = os.path.join(T, 'generated-sources', 'aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for d in aar_res:
        cmd += ['-S', d]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-J', gen, '--output-text-symbols', os.path.join(T, 'r-txt'),
            '-F', os.path.join(T, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    files = write_r(app_res if os.path.isdir(app_res) else '', main_aars + test_aars)
    classes = os.path.join(T, 'classes')
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', classes] + files, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('javac of R failed')
    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    base = os.path.abspath('.')
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={base}/{manifest}\n')
        f.write(f'android_merged_assets={base}/{assets}\n')
        f.write(f'android_resource_apk={base}/{T}/resources.ap_\n')
        f.write(f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    main()
