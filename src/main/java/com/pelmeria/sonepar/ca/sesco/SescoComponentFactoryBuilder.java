/*
 * Configures the shared SOCA factory builder with the Sesco product path.
 */
package com.pelmeria.sonepar.ca.sesco;

import com.pelmeria.sonepar.ca.SOCAComponentFactoryBuilder;

public class SescoComponentFactoryBuilder extends SOCAComponentFactoryBuilder
{
    public SescoComponentFactoryBuilder()
    {
        super(SescoProducts.PATH);
    }
}
