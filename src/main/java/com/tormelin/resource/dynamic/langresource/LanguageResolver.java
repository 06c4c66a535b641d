package com.tormelin.resource.dynamic.langresource;

public class LanguageResolver {
}
