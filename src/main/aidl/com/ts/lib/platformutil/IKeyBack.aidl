package com.ts.lib.platformutil;

interface IKeyBack {
}
