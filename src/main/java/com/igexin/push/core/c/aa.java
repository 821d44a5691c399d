package com.igexin.push.core.c;

import com.igexin.push.b.d;

class aa extends d {

    final h a;

    aa(h pushCore) {
        this.a = pushCore;
    }

    @Override // com.igexin.push.b.d
    public void a() {
        // Three writes go through the h.a() instance, and only after them is f() called on the
        // instance this was built with.
        h core = h.a();
        h.access$3000(core, d, 2, com.igexin.push.core.f.y);
        h.access$3200(core, d, 1, h.access$3300(this.a, String.valueOf(com.igexin.push.core.f.q_2)));
        h.access$3200(core, d, 20, h.access$3300(this.a, com.igexin.push.core.f.r));
        this.a.f();
    }
}
