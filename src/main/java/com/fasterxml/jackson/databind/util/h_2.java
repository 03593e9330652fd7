package com.fasterxml.jackson.databind.util;

/**
 * Stream context that takes over the parent, name and value of another context.
 */
public class h_2
    extends com.fasterxml.jackson.core.g_2
{
    protected final com.fasterxml.jackson.core.g_2 c;

    protected final com.fasterxml.jackson.core.e_2 d;

    protected String e;

    protected Object f;
    
    /*
    /**********************************************************************
    /* Constructors
    /**********************************************************************
     */

    protected h_2(com.fasterxml.jackson.core.g_2 ctxt, com.fasterxml.jackson.core.e_2 ref) {
        // The super constructor runs first, then the parent, name and value are copied from ctxt
        // at this moment; later changes to ctxt are not seen here.
        super(ctxt);
        c = ctxt.d();
        e = ctxt.b();
        f = ctxt.c();
        // Always null when built through e(g_2).
        d = ref;
    }

    /**
     * For a null ctxt this returns a context with no parent instead of failing.
     */
    public static h_2 e(com.fasterxml.jackson.core.g_2 ctxt) {
        if (ctxt == null) {
            return new h_2();
        }
        return new h_2(ctxt, null);
    }

    // context without a parent
    protected h_2()
    {
        // The root form passes 0 and -1 to the parent constructor; e and f stay null.
        super(0, -1);
        c = null;
        d = com.fasterxml.jackson.core.e_2.h;
    }

    /*
    /**********************************************************************
    /* Public API, overrides
    /**********************************************************************
     */

    @Override
    public String b() { return e; }

    @Override
    public Object c() { return f; }

    @Override
    public com.fasterxml.jackson.core.g_2 d() { return c; }
}
