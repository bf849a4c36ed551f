# Build step: pins each resource that src/main/res defines to the id the checked-in R.java gives it
# (values/public.xml), and declares the ids that layouts create, so aapt keeps R.java's numbers.
import os, re, sys

r_java, res_dir, out_dir = sys.argv[1:4]
ids = {}
kind = None
for line in open(r_java, encoding='utf-8'):
    m = re.search(r'static final class (\w+)', line)
    if m:
        kind = m.group(1)
    m = re.search(r'static final int (\w+) = (\d+);', line)
    if m and kind not in ('styleable', 'attr', 'anim'):
        ids[(kind, m.group(1))] = int(m.group(2))

defined = set()
layout_ids = set()
value_tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
              'integer': 'integer', 'array': 'array', 'string-array': 'array', 'integer-array': 'array'}
for folder in sorted(os.listdir(res_dir)) if os.path.isdir(res_dir) else []:
    base = folder.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res_dir, folder))):
        text = open(os.path.join(res_dir, folder, f), encoding='utf-8', errors='ignore').read() if f.endswith('.xml') else ''
        if base == 'values':
            for tag, name in re.findall(r'<([\w-]+)\s+name="([^"]+)"', text):
                if tag in value_tags:
                    defined.add((value_tags[tag], name.replace('.', '_')))
            for typ, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
                defined.add((typ, name))
        else:
            defined.add((base, f.split('.')[0]))
        layout_ids.update(re.findall(r'"@\+id/(\w+)"', text))
defined.update(('id', i) for i in layout_ids)

os.makedirs(out_dir, exist_ok=True)
with open(os.path.join(out_dir, 'ids.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in sorted(layout_ids):
        out.write('    <item type="id" name="%s"/>\n' % i)
    out.write('</resources>\n')
names = {}
for folder in os.listdir(res_dir) if os.path.isdir(res_dir) else []:
    for f in os.listdir(os.path.join(res_dir, folder)):
        if folder.startswith('values'):
            text = open(os.path.join(res_dir, folder, f), encoding='utf-8').read()
            for name in re.findall(r'<style\s+name="([^"]+)"', text):
                names[('style', name.replace('.', '_'))] = name
with open(os.path.join(out_dir, 'public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(ids.items(), key=lambda e: e[1]):
        if (kind, name) in defined:
            out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, names.get((kind, name), name), value))
    out.write('</resources>\n')
