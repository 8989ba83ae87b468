#!/usr/bin/env python3
"""Points the classes of an AAR built on the support library (the served recyclerview-stickyheaders,
SlidingUpPanel) at AndroidX, as the jetifier of a Gradle build would: every name android/support/v7/widget/X
in their constant pools becomes androidx/recyclerview/widget/X (a class of that support package, a helper
reaching RecyclerView's package members, moves there), android/support/v4/view/X androidx/core/view/X,
and the v4 ScrollerCompat androidx.core's.
Usage: support-to-androidx.py <classes dir> <package dir of the AAR's own classes>..."""
import os
import struct
import sys

OLD, NEW = b'android/support/v7/widget/', b'androidx/recyclerview/widget/'
PAIRS = [(OLD, NEW), (b'android/support/v4/view/', b'androidx/core/view/'),
         (b'android/support/v4/widget/ScrollerCompat', b'androidx/core/widget/ScrollerCompat')]


def remap(data):
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, pos, changed = 1, 10, False
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in PAIRS:
                if old in text:
                    text, changed = text.replace(old, new), True
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            pos += 3 + length
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2,
                    17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    out += data[pos:]
    return bytes(out), changed


def main(classes, packages):
    old_dir = os.path.join(classes, OLD.decode())
    new_dir = os.path.join(classes, NEW.decode())
    files = [os.path.join(root, name) for package in packages
             for root, _, names in os.walk(os.path.join(classes, package)) for name in names if name.endswith('.class')]
    if os.path.isdir(old_dir):
        files += [os.path.join(old_dir, name) for name in os.listdir(old_dir) if name.endswith('.class')]
    for path in files:
        with open(path, 'rb') as f:
            data, changed = remap(f.read())
        target = os.path.join(new_dir, os.path.basename(path)) if path.startswith(old_dir) else path
        if changed or target != path:
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as f:
                f.write(data)
            if target != path:
                os.remove(path)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2:])
