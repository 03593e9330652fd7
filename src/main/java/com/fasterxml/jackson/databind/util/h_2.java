package com.fasterxml.jackson.databind.util;

/**
 * Stream context that takes over the parent, name and value of another context.
 */
public class h_2
    extends com.fasterxml.jackson.core.JsonStreamContext
{
    protected final com.fasterxml.jackson.core.JsonStreamContext c;

    protected final com.fasterxml.jackson.core.JsonLocation d;

    protected String e;

    protected Object f;
    
    /*
    /**********************************************************************
    /* Constructors
    /**********************************************************************
     */

    protected h_2(com.fasterxml.jackson.core.JsonStreamContext ctxt, com.fasterxml.jackson.core.JsonLocation ref) {
        // The super constructor runs first, then the parent, name and value are copied from ctxt
        // at this moment; later changes to ctxt are not seen here.
        super(ctxt);
        c = ctxt.getParent();
        e = ctxt.getCurrentName();
        f = ctxt.getCurrentValue();
        // Always null when built through e(JsonStreamContext).
        d = ref;
    }

    /**
     * For a null ctxt this returns a context with no parent instead of failing.
     */
    public static h_2 e(com.fasterxml.jackson.core.JsonStreamContext ctxt) {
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
        d = com.fasterxml.jackson.core.JsonLocation.NA;
    }

    /*
    /**********************************************************************
    /* Public API, overrides
    /**********************************************************************
     */

    @Override
    public String getCurrentName() { return e; }

    @Override
    public Object getCurrentValue() { return f; }

    @Override
    public com.fasterxml.jackson.core.JsonStreamContext getParent() { return c; }
}
