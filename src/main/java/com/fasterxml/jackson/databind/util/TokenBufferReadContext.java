package com.fasterxml.jackson.databind.util;

/**
 * Stream context that takes over the parent, name and value of another context.
 */
public class TokenBufferReadContext
    extends com.fasterxml.jackson.core.JsonStreamContext
{
    protected final com.fasterxml.jackson.core.JsonStreamContext _parent;

    protected final com.fasterxml.jackson.core.JsonLocation _startLocation;

    protected String _currentName;

    protected Object _currentValue;
    
    /*
    /**********************************************************************
    /* Constructors
    /**********************************************************************
     */

    protected TokenBufferReadContext(com.fasterxml.jackson.core.JsonStreamContext ctxt, com.fasterxml.jackson.core.JsonLocation ref) {
        // The super constructor runs first, then the parent, name and value are copied from ctxt
        // at this moment; later changes to ctxt are not seen here.
        super(ctxt);
        _parent = ctxt.getParent();
        _currentName = ctxt.getCurrentName();
        _currentValue = ctxt.getCurrentValue();
        // Always null when built through createRootContext(JsonStreamContext).
        _startLocation = ref;
    }

    /**
     * For a null ctxt this returns a context with no parent instead of failing.
     */
    public static TokenBufferReadContext createRootContext(com.fasterxml.jackson.core.JsonStreamContext ctxt) {
        if (ctxt == null) {
            return new TokenBufferReadContext();
        }
        return new TokenBufferReadContext(ctxt, null);
    }

    // context without a parent
    protected TokenBufferReadContext()
    {
        // The root form passes 0 and -1 to the parent constructor; _currentName and _currentValue stay null.
        super(0, -1);
        _parent = null;
        _startLocation = com.fasterxml.jackson.core.JsonLocation.NA;
    }

    /*
    /**********************************************************************
    /* Public API, overrides
    /**********************************************************************
     */

    @Override
    public String getCurrentName() { return _currentName; }

    @Override
    public Object getCurrentValue() { return _currentValue; }

    @Override
    public com.fasterxml.jackson.core.JsonStreamContext getParent() { return _parent; }
}
