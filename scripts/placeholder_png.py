#!/usr/bin/env python3
"""Writes plain placeholder PNGs: one solid shape each (rect, round, circle), no drawing of art.
Usage: placeholder_png.py OUT.png SHAPE #RRGGBB [SIZE]"""
import struct, sys, zlib


def png(path, shape, color, size=48):
    r, g, b = (int(color[i:i + 2], 16) for i in (1, 3, 5))
    c = (size - 1) / 2.0
    rows = []
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            if shape == "circle":
                inside = (x - c) ** 2 + (y - c) ** 2 <= c * c
            elif shape == "round":
                k = size / 4.0
                dx, dy = max(k - x, x - (size - 1 - k), 0), max(k - y, y - (size - 1 - k), 0)
                inside = dx * dx + dy * dy <= k * k
            else:
                inside = True
            row += bytes((r, g, b, 255)) if inside else bytes(4)
        rows.append(bytes(row))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)

    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n")
        f.write(chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0)))
        f.write(chunk(b"IDAT", zlib.compress(b"".join(rows), 9)))
        f.write(chunk(b"IEND", b""))


if __name__ == "__main__":
    png(sys.argv[1], sys.argv[2], sys.argv[3], int(sys.argv[4]) if len(sys.argv) > 4 else 48)
