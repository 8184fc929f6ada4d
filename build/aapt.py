#!/usr/bin/env python3
"""Makes R and the resource table with Debian's aapt from src/main/res and the unpacked aars' res/.

Run by the Maven build (generate-sources) with the build directory as its argument. A copy of each
library's res/ is first brought into the form that the old aapt reads; then one aapt run writes the
R classes of the app and of each library, and the resources.ap_ that Robolectric loads.
"""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
build = os.path.abspath(sys.argv[1])
aars = os.path.join(build, 'aars')
work = os.path.join(build, 'aapt')
libres = os.path.join(work, 'libres')
gen = os.path.join(build, 'generated-sources', 'aapt')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
framework = '/usr/share/android-framework-res/framework-res.apk'

ATTR = re.compile(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', re.S)


def dedupe_styleable(match):
    seen = set()

    def keep_first(attr):
        name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
        if name in seen:
            return ''
        seen.add(name)
        return attr.group(0)
    return ATTR.sub(keep_first, match.group(0))


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\b.*?</macro>|<macro\b[^>]*/>', '', text, flags=re.S)
    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe_styleable, text, flags=re.S)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)', r'\1\2', text)
    text = re.sub(r'(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"', r'\1', text)
    return text


def unpack_aars():
    """Unpacks each aar once, and its classes.jar into the classes folder."""
    files = os.path.join(build, 'aar-files')
    classes = os.path.join(build, 'classes')
    for aar in sorted(os.listdir(files)):
        dest = os.path.join(aars, aar[:-len('.aar')])
        if os.path.isdir(dest):
            continue
        with zipfile.ZipFile(os.path.join(files, aar)) as z:
            z.extractall(dest)
        jar = os.path.join(dest, 'classes.jar')
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])


def prepare_libraries():
    """Copies and fixes each aar's res/ once; returns [(res dir, package)]."""
    libs = []
    for name in sorted(os.listdir(aars)):
        res = os.path.join(aars, name, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        with open(os.path.join(aars, name, 'AndroidManifest.xml'), encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        dest = os.path.join(libres, name)
        libs.append((dest, package))
        if os.path.isdir(dest):
            continue
        shutil.copytree(res, dest)
        for folder in os.listdir(dest):
            if not (folder.startswith('values') or folder.startswith('layout')):
                continue
            for xml in os.listdir(os.path.join(dest, folder)):
                path = os.path.join(dest, folder, xml)
                with open(path, encoding='utf-8') as f:
                    text = f.read()
                text = fix_values(text) if folder.startswith('values') else text.replace('"@id/', '"@+id/')
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(text)
    return libs


def main():
    unpack_aars()
    libs = prepare_libraries()
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
           '-S', os.path.join(root, 'src', 'main', 'res')]
    for res, _ in libs:
        cmd += ['-S', res]
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    ap = os.path.join(work, 'resources.ap_')
    cmd += ['-I', framework, '-J', gen, '-F', ap,
            '--extra-packages', ':'.join(sorted({p for _, p in libs}))]
    subprocess.run(cmd, check=True)
    config = os.path.join(build, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n'
                'android_custom_package=sk.telnonix.fog\n' % (manifest, ap, assets))


if __name__ == '__main__':
    main()
