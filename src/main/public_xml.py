#!/usr/bin/env python3
"""Writes values/public.xml for aapt: every resource under res/ keeps the id that the
hand-written R.java gives it.  R.java's four id groups that are no aapt type (sharetime,
download, ourshare, sharesend) become bool, integer, fraction and plurals resources of the
same names and ids, used as view ids (@bool/webview).  R.id entries are all declared.

usage: public_xml.py R.java res/ out-res/"""
import os
import re
import sys
import xml.etree.ElementTree as ET

GROUPS = {'sharetime': ('bool', 'false'), 'download': ('integer', '0'),
		'ourshare': ('fraction', '0%'), 'sharesend': ('plurals', None)}
VALUE_TAGS = {'string-array': 'array', 'integer-array': 'array', 'array': 'array'}


def read_r(path):
	ids, group = {}, None
	for line in open(path, encoding='utf-8'):
		m = re.search(r'class (\w+)\s*\{', line)
		if m and m.group(1) != 'R':
			group = m.group(1)
			continue
		m = re.search(r'int (\w+)\s*=\s*(-?\d+);', line)
		if m:
			ids.setdefault(group, {})[m.group(1)] = int(m.group(2))
	return ids


def existing(res):
	"""(type, name) of every resource that res/ defines."""
	found = set()
	for folder in sorted(os.listdir(res)):
		kind = folder.split('-')[0]
		for f in sorted(os.listdir(os.path.join(res, folder))):
			if kind != 'values':
				found.add((kind, f.split('.')[0]))
			elif f != 'public.xml':
				for e in ET.parse(os.path.join(res, folder, f)).getroot():
					kind2 = VALUE_TAGS.get(e.tag, e.get('type', e.tag))
					found.add((kind2, e.get('name')))
	return found


def main(r_java, res, out):
	ids = read_r(r_java)
	lines, extra, missing = [], [], []
	for kind, name in sorted(existing(res)):
		rid = ids.get(kind, {}).get(name.replace('.', '_'))
		if rid is None:
			missing.append('%s/%s' % (kind, name))
		elif kind != 'id':
			lines.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, rid))
	for name, rid in sorted(ids.get('id', {}).items()):
		extra.append('<item type="id" name="%s"/>' % name)
		lines.append('<public type="id" name="%s" id="0x%08x"/>' % (name, rid))
	for group, (kind, value) in GROUPS.items():
		for name, rid in sorted(ids.get(group, {}).items()):
			if value is None:
				extra.append('<plurals name="%s"><item quantity="other">x</item></plurals>' % name)
			else:
				extra.append('<item type="%s" name="%s">%s</item>' % (kind, name, value))
			lines.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, rid))
	if missing:
		# aapt would give such a resource an id, and its type an id, that R.java may hold for another
		sys.exit('public_xml: no id in R.java for ' + ', '.join(missing))
	os.makedirs(os.path.join(out, 'values'), exist_ok=True)
	for f, body in (('public.xml', lines), ('groups.xml', extra)):
		with open(os.path.join(out, 'values', f), 'w', encoding='utf-8') as o:
			o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(body))


if __name__ == '__main__':
	main(*sys.argv[1:4])
