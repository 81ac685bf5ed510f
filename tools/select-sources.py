#!/usr/bin/env python3
"""Copies src/main/java into the build's source folder, less the files named in left-out.txt.

left-out.txt: one entry a line, "path: reason"; "dir/*" leaves out the files directly in dir, "dir/" the whole folder.
Blank lines and lines starting with # are skipped.
Usage: tools/select-sources.py <project dir> <output dir>
"""
import os
import shutil
import sys

base, out = sys.argv[1], sys.argv[2]
src = os.path.join(base, 'src', 'main', 'java')
files, folders = set(), []
with open(os.path.join(base, 'left-out.txt')) as f:
    for line in f:
        line = line.strip()
        if not line or line.startswith('#'):
            continue
        path = line.split(': ', 1)[0].strip()
        if not os.path.exists(os.path.join(base, path.rstrip('*'))):
            sys.exit(f'left-out.txt names {path}, which does not exist')
        (folders.append(path) if path.endswith('/') else files.add(path))

shutil.rmtree(out, ignore_errors=True)
kept = 0
for root, _, names in os.walk(src):
    for name in names:
        full = os.path.join(root, name)
        rel = os.path.relpath(full, base)
        if (rel in files or os.path.dirname(rel) + '/*' in files
                or any(rel.startswith(d) for d in folders)):
            continue
        dest = os.path.join(out, os.path.relpath(full, src))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy2(full, dest)
        kept += 1
print(f'select-sources: {kept} files of src/main/java in the build')
