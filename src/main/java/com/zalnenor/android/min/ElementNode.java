/*
 * Holds one parsed element as a mutable tree node with its name, child nodes, attributes, tracking
 * resources and optional text, and gives it value equality over name, children, attributes and
 * text.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;

public final class ElementNode {
    public final String name;
    public final ArrayList<ElementNode> children;
    public final ArrayList<Attribute> attributes;
    /**
     * The tracking events the element carries, such as a verification's verificationNotExecuted trackers.
     */
    public final ArrayList<AdResource> resources;
    /**
     * Starts as null and stays null for elements without text; equals treats two null texts as
     * equal.
     */
    public String text;

    public ElementNode(String name) {
        this.name = name;
        children = new ArrayList<>();
        attributes = new ArrayList<>();
        resources = new ArrayList<>();
        text = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ElementNode that = (ElementNode) o;

        if (!name.equals(that.name)) return false;
        if (!children.equals(that.children)) return false;
        if (!attributes.equals(that.attributes)) return false;
        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, so equal nodes hash alike; changing the
        // lists or the text after the node is put in a hash set changes its hash.
        int result = name.hashCode();
        result = 31 * result + children.hashCode();
        result = 31 * result + attributes.hashCode();
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    public final String getName() {
        return name;
    }

    /**
     * Immutable name and value pair whose equality also covers the required flag; both strings
     * must be non-null for equals and hashCode to work.
     */
    public static final class Attribute {
        public final String attrName;
        public final String attrValue;
        public final boolean required;

        public Attribute(String attrName, String attrValue, boolean required) {
            this.attrName = attrName;
            this.attrValue = attrValue;
            this.required = required;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Attribute attribute = (Attribute) o;

            if (required != attribute.required) return false;
            if (!attrName.equals(attribute.attrName)) return false;
            return attrValue.equals(attribute.attrValue);
        }

        @Override
        public final int hashCode() {
            int result = attrName.hashCode();
            result = 31 * result + attrValue.hashCode();
            result = 31 * result + (required ? 1 : 0);
            return result;
        }

        public final boolean isRequired() {
            return required;
        }
    }
}
