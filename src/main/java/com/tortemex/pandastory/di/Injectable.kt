package com.tortemex.pandastory.di

/**
 * 表明此类依赖注册
 */
interface Injectable
